package com.nortevia.xecurekeypad; public class XKCoreWrapperToJni {}
