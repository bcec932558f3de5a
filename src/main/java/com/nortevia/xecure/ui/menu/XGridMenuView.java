package com.nortevia.xecure.ui.menu; public class XGridMenuView {}
