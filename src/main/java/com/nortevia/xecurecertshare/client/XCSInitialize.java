package com.nortevia.xecurecertshare.client; public class XCSInitialize {}
