package com.nortevia.xecure.certshare; public class ExportCertWithCertShare {}
