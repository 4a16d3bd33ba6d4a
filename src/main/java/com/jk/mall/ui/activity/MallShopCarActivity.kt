/*
 * Hosts the shopping cart fragment, created with newInstance(true), in containerFL and gives the
 * page a translucent status bar in light mode.
 */
package com.jk.mall.ui.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.jk.mall.R
import com.jk.mall.ui.fragment.MallShopCarFragment

import com.jaeger.library.StatusBarUtil
class MallShopCarActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_activity_shop_car)
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            val fsManager = supportFragmentManager
            val fs = fsManager.beginTransaction()
            fs.add(R.id.containerFL, MallShopCarFragment.newInstance(true))
            fs.commit()
        }
        //状态栏颜色
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
    }
}
