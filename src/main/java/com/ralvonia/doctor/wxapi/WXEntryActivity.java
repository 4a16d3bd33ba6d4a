/*
 * Adds nothing; it inherits all behaviour from the thirdparty.share WXEntryActivity superclass.
 */
package com.ralvonia.doctor.wxapi;

public class WXEntryActivity extends thirdparty.share.wxentry.WXEntryActivity {

}
