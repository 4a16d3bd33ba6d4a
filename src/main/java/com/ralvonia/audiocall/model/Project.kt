/*
 * Which app a call runs in, each with its group string.
 */
package com.ralvonia.audiocall.model

enum class Project(var group: String) {
    PATIENT("patient"),
    HOSPITAL("hospital");
}
