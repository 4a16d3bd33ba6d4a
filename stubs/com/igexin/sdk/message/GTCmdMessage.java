// Stand-in for the Getui push SDK (com.igexin.sdk), which cannot be had here: a command result; the stand-in sends none.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
