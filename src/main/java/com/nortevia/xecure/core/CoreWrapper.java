package com.nortevia.xecure.core; public class CoreWrapper {}
