package com.nortevia.xecure.util; public class XCoreUtil {}
