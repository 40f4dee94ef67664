package com.mi.earing.event

// 这里通过val将参数升格为成员属性
class EventId constructor(val eventId: String) {

}
