package com.nortevia.xecurekeypad; public interface XKKeypadCustomInterface {}
