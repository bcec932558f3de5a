package com.nortevia.xecurekeypad; public class XKParcelableParams {}
