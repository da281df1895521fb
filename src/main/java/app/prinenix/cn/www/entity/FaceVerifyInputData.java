/*
 * Bag of public string fields for one face-verification request; each starts null, with no
 * accessors or checks.
 */
package app.prinenix.cn.www.entity;

public class FaceVerifyInputData {
    public String gps;
    public String openApiAppId;
    public String openApiNonce;
    public String openApiUserId;
    public String openApiSign;
    public String openApiAppVersion;
    public String faceId;
    public String agreementNo;
    public String keyLicence;
    public String clientIp;
}
