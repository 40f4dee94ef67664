package com.mi.earing.events

/** Recording stopped and the MP3 file is written. */
class StopRecordAndMp3FileOKEvent
