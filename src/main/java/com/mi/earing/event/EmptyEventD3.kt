package com.mi.earing.event

/*
* 如果类没有任何成员或属性，那么声明可以简化为，参数也可以不写
* */
class EmptyEventD3{

}
