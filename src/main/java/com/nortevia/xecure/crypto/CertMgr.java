package com.nortevia.xecure.crypto; public class CertMgr {}
