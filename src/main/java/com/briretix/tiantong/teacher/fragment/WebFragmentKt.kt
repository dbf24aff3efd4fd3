/*
 * Top-level constants that Java code reaches as static fields of the class WebFragmentKt.
 */
@file:JvmName("WebFragmentKt")

package com.briretix.tiantong.teacher.fragment

const val ARG_URL = "ARG_URL"
const val ARG_VIDEO = "ARG_VIDEO"
const val WRITE_READ_STROAGE_PERMISSION = 666
const val CHOOSE_IMAGE = 273
const val PIZHU_CODE = 0x1111
const val APP_ID = "sdk4u2"
