/*
 * Turns a JSON reply string into a MyCardInfoDescriptor by walking result.response and copying its
 * fields as strings. The status field picks the branch: "ok" fills thirty profile fields, and
 * anything else fills only errmsg. Each field is read with the same guard, so an absent key or an
 * explicit JSON null becomes an empty string. A failure while reading the nested objects, or a
 * top-level value that is not an object, is rethrown as the ParseException that parseData
 * declares.
 */
package com.cydavia.sdk.appcatalog.parsers;

import com.cydavia.sdk.appcatalog.model.MyCardInfoDescriptor;
import com.cydavia.sdk.core.parsers.StringParser;
import com.cydavia.sdk.core.utils.Utils;
import com.cydavia.sdk.core.ws.ParseException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyCardInfoParser extends StringParser<MyCardInfoDescriptor> {

    private static final String TAG = "MyCardInfoParser";

    @Override
    protected MyCardInfoDescriptor parseData(String data) throws ParseException {
        // Logs the whole raw payload before parsing, so it appears even when parsing later fails.
        Utils.LogD(TAG, data);

        // The descriptor is created up front and returned in both branches. Fields the chosen
        // branch does not set keep whatever defaults the model class gives them.
        MyCardInfoDescriptor obj = new MyCardInfoDescriptor();
        JSONObject response;
        try {
            // Both levels are required. nextValue throws JSONException on empty or malformed text,
            // and getJSONObject throws if result or response is missing or is not an object. The
            // cast throws ClassCastException when the top-level value is, for example, an array.
            // So {"result":{"response":{"status":"ok"}}} succeeds and {"result":{}} fails.
            response = ((JSONObject) new JSONTokener(data).nextValue()).getJSONObject("result").getJSONObject(
                "response");

            // A missing status defaults to an empty string rather than null, and an empty string
            // does not match "ok".
            obj.setStatus(response.optString("status", ""));

            // The comparison is exact and case-sensitive, so "OK" or " ok" take the errmsg branch.
            if (obj.getStatus().equals("ok")) {
                // Every field uses the same pattern. has() comes first because get() throws
                // JSONException on an absent key. Then equals(null), which org.json's NULL
                // sentinel answers with true, makes {"agentName":null} yield "" instead of
                // whatever optString would render for the sentinel. Non-string values are
                // stringified, so {"agentName":42} gives "42".
                obj.setAgentName(response.has("agentName") && !response.get("agentName").equals(null) ? response
                    .optString("agentName", "") : "");
                obj.setCerNumber(response.has("cerNumber") && !response.get("cerNumber").equals(null) ? response
                    .optString("cerNumber", "") : "");
                obj.setBirthday(response.has("birthday") && !response.get("birthday").equals(null) ? response.optString(
                    "birthday", "") : "");
                obj.setSex(response.has("sex") && !response.get("sex").equals(null) ? response.optString("sex", "")
                    : "");
                obj.setGetCertDate(response.has("getCertDate") && !response.get("getCertDate").equals(null) ? response
                    .optString("getCertDate", "") : "");
                obj.setCertValidate(response.has("certValidate") && !response.get("certValidate").equals(null) ? response
                    .optString("certValidate", "") : "");
                obj.setOrganization(response.has("organization") && !response.get("organization").equals(null) ? response
                    .optString("organization", "") : "");
                obj.setBranchOrgcode(response.has("branchOrgcode") && !response.get("branchOrgcode").equals(null) ? response
                    .optString("branchOrgcode", "") : "");
                obj.setOrgCode(response.has("orgCode") && !response.get("orgCode").equals(null) ? response.optString(
                    "orgCode", "") : "");
                obj.setUnitCode(response.has("unitCode") && !response.get("unitCode").equals(null) ? response
                    .optString("unitCode", "") : "");
                obj.setEmpNo(response.has("empNo") && !response.get("empNo").equals(null) ? response.optString("empNo",
                    "") : "");
                obj.setBranchNo(response.has("branchNo") && !response.get("branchNo").equals(null) ? response
                    .optString("branchNo", "") : "");
                obj.setChaType(response.has("chaType") && !response.get("chaType").equals(null) ? response.optString(
                    "chaType", "") : "");
                obj.setSaleChannel(response.has("saleChannel") && !response.get("saleChannel").equals(null) ? response
                    .optString("saleChannel", "") : "");
                obj.setPreName(response.has("preName") && !response.get("preName").equals(null) ? response.optString(
                    "preName", "") : "");
                obj.setQualificationNo(response.has("qualificationNo") && !response.get("qualificationNo").equals(null) ? response
                    .optString("qualificationNo", "") : "");
                obj.setInsuranceAgencyNo(response.has("insuranceAgencyNo") && !response.get("insuranceAgencyNo").equals(null) ? response
                    .optString("insuranceAgencyNo", "") : "");
                obj.setDepartment(response.has("department") && !response.get("department").equals(null) ? response
                    .optString("department", "") : "");
                obj.setTeam(response.has("team") && !response.get("team").equals(null) ? response.optString("team", "")
                    : "");
                obj.setTex(response.has("tex") && !response.get("tex").equals(null) ? response.optString("tex", "")
                    : "");
                obj.setPhone(response.has("phone") && !response.get("phone").equals(null) ? response.optString("phone",
                    "") : "");
                obj.setMobile(response.has("mobile") && !response.get("mobile").equals(null) ? response.optString(
                    "mobile", "") : "");
                obj.setHomePhone(response.has("homePhone") && !response.get("homePhone").equals(null) ? response
                    .optString("homePhone", "") : "");
                obj.setJobCode(response.has("jobCode") && !response.get("jobCode").equals(null) ? response.optString(
                    "jobCode", "") : "");
                obj.setPic(response.has("pic") && !response.get("pic").equals(null) ? response.optString("pic", "")
                    : "");
                obj.setWorkAddress(response.has("workAddress") && !response.get("workAddress").equals(null) ? response
                    .optString("workAddress", "") : "");
                obj.setLoginRemindInfo(response.has("loginRemindInfo") && !response.get("loginRemindInfo").equals(null) ? response
                    .optString("loginRemindInfo", "") : "");
                obj.setJoinDate(response.has("joinDate") && !response.get("joinDate").equals(null) ? response.optString(
                    "joinDate", "") : "");
                obj.setCreditStar(response.has("creditStar") && !response.get("creditStar").equals(null) ? response
                    .optString("creditStar", "") : "");
                obj.setNetCode(response.has("netCode") && !response.get("netCode").equals(null) ? response.optString(
                    "netCode", "") : "");
            } else {
                // Only errmsg is read on failure, with the same absent-or-null guard; every
                // profile field is left unset.
                obj.setErrmsg(response.has("errmsg") && !response.get("errmsg").equals(null) ? response.optString(
                    "errmsg", "") : "");
            }

            return obj;
        } catch (JSONException je) {
            // Only the JSON failure keeps the raw payload in the ParseException; the other two
            // catches pass just the message.
            throw new ParseException(je.getLocalizedMessage(), data);
        } catch (ArrayIndexOutOfBoundsException aiobe) {
            throw new ParseException(aiobe.getLocalizedMessage());
        } catch (ClassCastException cce) {
            throw new ParseException(cce.getLocalizedMessage());
        }
    }
}
