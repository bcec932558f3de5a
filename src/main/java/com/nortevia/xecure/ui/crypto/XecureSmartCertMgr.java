package com.nortevia.xecure.ui.crypto; public class XecureSmartCertMgr {}
