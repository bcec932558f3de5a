package com.nortevia.xecurekeypad; public class XKKeypadTopLayout {}
