package com.nortevia.xecurekeypad; public class XKCoreWrapper {}
