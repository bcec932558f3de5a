package com.nortevia.xecure.certshare; public class SelectExportCertListWithCertShare {}
