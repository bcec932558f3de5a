package com.nortevia.xecurekeypad; public class XKConstants {}
