package com.mi.earing.event

/*
* 类的后面没有花括号（{}）都可以省略
* */
class EmptyEventA
