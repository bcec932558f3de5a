package com.nortevia.xecurekeypad; public class XKKeypadFullView {}
