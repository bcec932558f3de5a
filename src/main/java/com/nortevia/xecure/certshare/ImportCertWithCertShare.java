package com.nortevia.xecure.certshare; public class ImportCertWithCertShare {}
