package com.ralvonia.jk_virtualview.model

//版本号 Bean
class VirtualVersionBean {
    //主页版本数据
    var homePageDataVersion: String? = null
}
