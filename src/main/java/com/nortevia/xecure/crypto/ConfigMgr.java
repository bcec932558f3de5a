package com.nortevia.xecure.crypto; public class ConfigMgr {}
