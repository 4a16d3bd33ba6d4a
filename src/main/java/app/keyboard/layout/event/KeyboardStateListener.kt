package app.keyboard.layout.event

/**
 * 定义键盘的展开与收起状态，以及键盘高度差
 */
interface KeyboardStateListener {

    /**
     * @param keyboardShow true for show 展开；false for hide 收起
     * @param keyboardHeight 高度差（单位：像素，px）
     */
    fun onKeyboardStateChanged(keyboardShow: Boolean?, keyboardHeight: Int)
}
