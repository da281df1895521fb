// Stand-in for WeBank OCR's EXIDCardResult (not served): what a card scan read.
package com.webank.mbank.ocr.net;

public class EXIDCardResult {
    public String name;
    public String cardNum;
    public String sex;
}
