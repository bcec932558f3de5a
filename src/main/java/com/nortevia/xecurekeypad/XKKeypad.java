package com.nortevia.xecurekeypad; public class XKKeypad {}
