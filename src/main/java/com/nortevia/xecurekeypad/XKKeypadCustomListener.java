package com.nortevia.xecurekeypad; public interface XKKeypadCustomListener {}
