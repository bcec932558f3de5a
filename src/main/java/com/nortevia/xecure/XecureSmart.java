package com.nortevia.xecure; public class XecureSmart {}
