/*
 * Declares an empty marker interface with no members.
 */
package com.mi.earing.data.models

interface IData
