package com.jk.mall.ui.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.jk.mall.R
import com.jk.mall.ui.fragment.MallShopCarFragment

import app.statusbar.ImmersiveHelper

class MallShopCarActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_activity_shop_car)
        val fsManager = supportFragmentManager
        val fs = fsManager.beginTransaction()
        // The fragment is created with true and placed in containerFL.
        fs.f(R.id.containerFL, MallShopCarFragment.newInstance(true))
        fs.m()
        //状态栏颜色
        ImmersiveHelper.setStatusBar(this, 0, null)
        ImmersiveHelper.setStatusBarTranslucent(this)
    }
}
