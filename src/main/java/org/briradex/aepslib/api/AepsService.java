/*
 * Declares the HTTP endpoints that Retrofit turns into a client, each path resolved against the
 * base URL given to ApiClient.createService. A method only builds a Call, and nothing is sent
 * until the caller runs execute or enqueue. The @Body object is written as JSON by the converter
 * set on the Retrofit instance. Replies are parsed into the declared type, some as one wrapper
 * object and some as a bare JSON array. The endpoints that take SecretKey and SaltKey headers are
 * the ones returning AuthTokenResponse and its kin, and the two initiate calls also send an
 * accessToken header, the kind of value AuthTokenResponse carries.
 */
package org.briradex.aepslib.api;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

import org.briradex.aepslib.apiService.Body.AepsAuthorizedClientBody;
import org.briradex.aepslib.apiService.Body.AepsBalInquiryScanBody;
import org.briradex.aepslib.apiService.Body.AepsBcOtpBody;
import org.briradex.aepslib.apiService.Body.AepsBcVerifyOtp;
import org.briradex.aepslib.apiService.Body.AepsCashWithdrawScanBody;
import org.briradex.aepslib.apiService.Body.AepsChangeDeviceRegisterBody;
import org.briradex.aepslib.apiService.Body.AepsCustRegistrationBody;
import org.briradex.aepslib.apiService.Body.AepsCustResendOtpBody;
import org.briradex.aepslib.apiService.Body.AepsCustomersDetailsbyMobileBody;
import org.briradex.aepslib.apiService.Body.AepsIciciBalanceBody;
import org.briradex.aepslib.apiService.Body.AepsIciciReCheckTxnBody;
import org.briradex.aepslib.apiService.Body.AepsKycDocBody;
import org.briradex.aepslib.apiService.Body.AepsLatLongBody;
import org.briradex.aepslib.apiService.Body.AepsMiniStatementBody;
import org.briradex.aepslib.apiService.Body.AepsOtpDeviceRegisterBody;
import org.briradex.aepslib.apiService.Body.AepsRedeemReportBody;
import org.briradex.aepslib.apiService.Body.AirtelAepsBiometricBody;
import org.briradex.aepslib.apiService.Body.AirtelAepsGetbanksBody;
import org.briradex.aepslib.apiService.Body.AirtelAepsInitiateTransactionBody;
import org.briradex.aepslib.apiService.Body.AirtelAepsOtpBody;
import org.briradex.aepslib.apiService.Body.AirtelAepsVerifyOtpBody;
import org.briradex.aepslib.apiService.Body.Airtelaepsbody;
import org.briradex.aepslib.apiService.Body.Airtelaepsmodel;
import org.briradex.aepslib.apiService.Body.CashDepositeOtpBody;
import org.briradex.aepslib.apiService.Body.CashDepositefinal;
import org.briradex.aepslib.apiService.Body.CashDepostieInputBody;
import org.briradex.aepslib.apiService.Body.GetAepsEkyInputBodyOtp;
import org.briradex.aepslib.apiService.Body.GetAepsEkyResendInputBodyOtp;
import org.briradex.aepslib.apiService.Body.GetAepsEkybiometric;
import org.briradex.aepslib.apiService.Body.GetAepsEkycOtp;
import org.briradex.aepslib.apiService.Body.GetEkycResendInputOtpModel;
import org.briradex.aepslib.apiService.Body.InsertKyc1Body;
import org.briradex.aepslib.apiService.Body.InsertKyc2Body;
import org.briradex.aepslib.apiService.Body.InsertKyc3Body;
import org.briradex.aepslib.apiService.Body.InsertKyc4Body;
import org.briradex.aepslib.apiService.Body.KotakAepsBalInquiryScanBody;
import org.briradex.aepslib.apiService.Body.KotakAepsCashWithdrawScanBody;
import org.briradex.aepslib.response.AadhaarTransactionResponse;
import org.briradex.aepslib.response.AccessTokenResponse;
import org.briradex.aepslib.response.AuthTokenResponse;
import org.briradex.aepslib.response.BalanceResponse;
import org.briradex.aepslib.response.BankInfo;
import org.briradex.aepslib.response.BankListResponse;
import org.briradex.aepslib.response.BankMessageResponse;
import org.briradex.aepslib.response.BankRrnResponse;
import org.briradex.aepslib.response.BasicResponse;
import org.briradex.aepslib.response.BeneficiaryResponse;
import org.briradex.aepslib.response.CashWithdrawalResponse;
import org.briradex.aepslib.response.CustomerNameResponse;
import org.briradex.aepslib.response.CustomerResponse;
import org.briradex.aepslib.response.FundTransferResponse;
import org.briradex.aepslib.response.GenericResponse;
import org.briradex.aepslib.response.MerchantProfile;
import org.briradex.aepslib.response.MessageStatusResponse;
import org.briradex.aepslib.response.MiniStatementResponse;
import org.briradex.aepslib.response.ServiceStatusResponse;
import org.briradex.aepslib.response.SettlementResponse;
import org.briradex.aepslib.response.StatusMessageResponse;
import org.briradex.aepslib.response.StatusResponse;
import org.briradex.aepslib.response.StatusResponse2;
import org.briradex.aepslib.response.StatusResponse3;
import org.briradex.aepslib.response.TransactionDetailsResponse;
import org.briradex.aepslib.response.TransactionResponse;
import org.briradex.aepslib.response.TransactionResponse2;
import org.briradex.aepslib.response.TxnHistoryResponse;
import org.briradex.aepslib.response.TxnIdResponse;
import org.briradex.aepslib.response.TxnListResponse;
import org.briradex.aepslib.response.TxnStatusResponse;
import org.briradex.aepslib.response.VerificationDescriptionResponse;
import org.briradex.aepslib.response.VerificationTokenResponse;

/**
 * Paths here have no leading slash, so Retrofit appends each to the base URL's path instead of
 * replacing it. The base URL must end in a slash or Retrofit.Builder rejects it. A Call object
 * runs once; clone it to retry the same request.
 */
public interface AepsService {

    /**
     * The three gateway2ekyc calls share a path prefix but take distinct body types and return
     * distinct reply types, so one parser cannot serve all three.
     */
    @POST("gateway2ekycsendOTP")
    Call<TxnIdResponse> ekycSendOtp(
            @Body GetAepsEkycOtp otpBody
    );

    @POST("gateway2ekycvalidateOTP")
    Call<GenericResponse> ekycValidateOtp(
            @Body GetAepsEkyInputBodyOtp otpBody
    );

    @POST("gateway2ekycresendOTP")
    Call<GetEkycResendInputOtpModel> ekycResendOtp(
            @Body GetAepsEkyResendInputBodyOtp otpBody
    );

    /**
     * This is the only call here with no body. Its reply must be a JSON array, since it is parsed
     * straight into a list of BankInfo. An object reply fails conversion and reaches the
     * callback's onFailure, not onResponse.
     */
    @GET("AEPSBankList")
    Call<ArrayList<BankInfo>> getBankList();

    @POST("getcpdetailsSDK")
    Call<ArrayList<MerchantProfile>> getCpDetails(
            @Body AepsAuthorizedClientBody merchantProfileBody
    );

    /**
     * A null secretKey or saltKey makes Retrofit leave that header out rather than send it empty.
     * The reply's Data list holds the accesstoken values.
     */
    @POST("AirtelAepsBiometric")
    Call<AuthTokenResponse> airtelBiometric(
            @Header("SecretKey") String secretKey,
            @Header("SaltKey") String saltKey,
            @Body AirtelAepsBiometricBody body
    );

    /**
     * Takes the same headers and body type as initiateAirtelNfbeTransaction and differs only in
     * path and reply type. Calling the wrong one sends the same payload to the other endpoint.
     */
    @POST("AirtelAepsInitiateTransactionFinancial")
    Call<CashWithdrawalResponse> initiateAirtelTransaction(
            @Header("SecretKey") String secretKey,
            @Header("SaltKey") String saltKey,
            @Header("UdfParams") String udfParams,
            @Header("accessToken") String accessToken,
            @Body AirtelAepsInitiateTransactionBody body
    );


    /**
     * balanceEnquiry and balanceEnquirySdk post the same body type to different paths. The first
     * expects one object and the second a JSON array, so swapping them fails parsing.
     */
    @POST("gateway2balanceenquiry")
    Call<TxnStatusResponse> balanceEnquiry(
            @Body AepsBalInquiryScanBody scanBody
    );

    @POST("BalanceEnquirySDK")
    Call<ArrayList<TransactionResponse2>> balanceEnquirySdk(
            @Body AepsBalInquiryScanBody scanBody
    );

    @POST("gateway2toptentxn")
    Call<TxnHistoryResponse> topTenTxn(
            @Body AepsIciciBalanceBody body
    );

    /**
     * aadharPay and cashWithdrawal share both body and reply type and differ only by path, so the
     * compiler cannot catch a call to the wrong one. cashWithdrawalSdk uses the same body but
     * expects a JSON array.
     */
    @POST("gateway2aadharpay")
    Call<TxnListResponse> aadharPay(
            @Body AepsCashWithdrawScanBody scanBody
    );

    @POST("CashWithdrawalSDK")
    Call<ArrayList<TransactionDetailsResponse>> cashWithdrawalSdk(
            @Body AepsCashWithdrawScanBody scanBody
    );

    @POST("gateway2cashwithdrawal")
    Call<TxnListResponse> cashWithdrawal(
            @Body AepsCashWithdrawScanBody scanBody
    );

    @POST("DeviceOTP")
    Call<ArrayList<StatusResponse3>> deviceOtp(
            @Body AepsOtpDeviceRegisterBody otpBody
    );

    /**
     * bcOtp and bcResendOtp take the same body and reply types; only the path tells the two
     * requests apart.
     */
    @POST("BCOTP")
    Call<ArrayList<StatusResponse3>> bcOtp(
            @Body AepsBcOtpBody bcOtpBody
    );

    @POST("BCResendOTP")
    Call<ArrayList<StatusResponse3>> bcResendOtp(
            @Body AepsBcOtpBody bcOtpBody
    );

    /**
     * The three cash-deposit calls use three distinct body and reply types. Any value carried from
     * one reply into the next request must be copied by the caller, as nothing here links them.
     */
    @POST("gateway2cashdeposit_OTP")
    Call<TxnStatusResponse> cashDeposit(
            @Body CashDepositefinal cashDepositefinal
    );

    @POST("gateway2GenerateOTP")
    Call<FundTransferResponse> generateCashDepositOtp(
            @Body CashDepostieInputBody input
    );

    @POST("gateway2ValidateOTP")
    Call<BeneficiaryResponse> validateCashDepositOtp(
            @Body CashDepositeOtpBody body
    );

    @POST("BCVerifyOTP")
    Call<ArrayList<StatusResponse3>> bcVerifyOtp(
            @Body AepsBcVerifyOtp bcVerifyOtpBody
    );

    @POST("LatLong")
    Call<ArrayList<ServiceStatusResponse>> latLong(
            @Body AepsLatLongBody latLongBody
    );

    @POST("CustRegistration")
    Call<ArrayList<CustomerNameResponse>> custRegistration(
            @Body AepsCustRegistrationBody customerRegBody
    );

    @POST("CustResendOTP")
    Call<ArrayList<StatusMessageResponse>> custResendOtp(
            @Body AepsCustResendOtpBody body
    );

    @POST("gateway2ekycBioMetric")
    Call<BasicResponse> ekycBiometric(
            @Body GetAepsEkybiometric getAepsEkybiometric
    );

    /**
     * The four insertkyc calls each post their own body type and all return a JSON array of
     * StatusResponse. Its keys are capitalised Message and StatusCode, unlike most replies here.
     */
    @POST("insertkyc1")
    Call<ArrayList<StatusResponse>> insertKyc1(
            @Body InsertKyc1Body body
    );

    @POST("insertkyc2")
    Call<ArrayList<StatusResponse>> insertKyc2(
            @Body InsertKyc2Body body
    );

    @POST("insertkyc3")
    Call<ArrayList<StatusResponse>> insertKyc3(
            @Body InsertKyc3Body body
    );

    @POST("insertkyc4")
    Call<ArrayList<StatusResponse>> insertKyc4(
            @Body InsertKyc4Body body
    );

    @POST("onlyKycDoc")
    Call<ArrayList<StatusResponse2>> kycDoc(
            @Body AepsKycDocBody body
    );

    @POST("CustomersDetailsbyMobile")
    Call<ArrayList<CustomerResponse>> customerDetailsByMobile(
            @Body AepsCustomersDetailsbyMobileBody body
    );

    @POST("gateway2ministatement")
    Call<MiniStatementResponse> miniStatement(
            @Body AepsMiniStatementBody body
    );

    /**
     * The gateway3 pair takes its own body types and returns BalanceResponse and
     * TransactionResponse, not the reply types of the gateway2 balance and withdrawal calls.
     */
    @POST("gateway3balanceenquiry")
    Call<BalanceResponse> kotakBalanceEnquiry(
            @Body KotakAepsBalInquiryScanBody scanBody
    );

    @POST("gateway3cashwithdrawal")
    Call<TransactionResponse> kotakCashWithdrawal(
            @Body KotakAepsCashWithdrawScanBody scanBody
    );

    @POST("GetRedeeReport")
    Call<SettlementResponse> redeemReport(
            @Body AepsRedeemReportBody body
    );

    /**
     * timeOutUpdate and timeOutUpdateCd post the same body type to different paths, so the path
     * chosen fixes whether the caller gets BankMessageResponse or BankRrnResponse.
     */
    @POST("gateway2TimeOutUpdate")
    Call<BankMessageResponse> timeOutUpdate(
            @Body AepsIciciReCheckTxnBody body
    );

    @POST("gateway2TimeOutUpdate_CD")
    Call<BankRrnResponse> timeOutUpdateCd(
            @Body AepsIciciReCheckTxnBody body
    );

    /**
     * This call and the three after it send the two key headers but no accessToken header.
     */
    @POST("AirtelAepsOtp")
    Call<VerificationTokenResponse> requestAirtelOtp(
            @Header("SecretKey") String secretKey,
            @Header("SaltKey") String saltKey,
            @Body AirtelAepsOtpBody body
    );

    @POST("AirtelAepsVerifyOtp")
    Call<VerificationDescriptionResponse> verifyAirtelOtp(
            @Header("SecretKey") String secretKey,
            @Header("SaltKey") String saltKey,
            @Body AirtelAepsVerifyOtpBody body
    );

    /**
     * getAirtelBcDetails and getAirtelAeps post the same Airtelaepsbody type to different paths,
     * returning AccessTokenResponse and Airtelaepsmodel respectively.
     */
    @POST("GetAirtelBConboardedDetails")
    Call<AccessTokenResponse> getAirtelBcDetails(
        @Header("SecretKey") String secretKey,
        @Header("SaltKey") String saltKey,
        @Body Airtelaepsbody  body
    );
    @POST("AirtelAepsGetbanks")
    Call<BankListResponse> getAirtelBanks(
        @Header("SecretKey") String secretKey,
        @Header("SaltKey") String saltKey,
        @Body AirtelAepsGetbanksBody  body);

    @POST("AirtelAepsInitiateTransactionNFBE")
    Call<AadhaarTransactionResponse> initiateAirtelNfbeTransaction(
            @Header("SecretKey") String secretKey,
            @Header("SaltKey") String saltKey,
            @Header("UdfParams") String udfParams,
            @Header("accessToken") String accessToken,
            @Body AirtelAepsInitiateTransactionBody body
    );

    /**
     * Returns a JSON array. An empty array is a valid reply, so check its size before reading the
     * first element.
     */
    @POST("NewDeviceReg")
    Call<ArrayList<MessageStatusResponse>> newDeviceRegister(
            @Body AepsChangeDeviceRegisterBody body
    );

    @POST("AirtelAeps")
    Call<Airtelaepsmodel> getAirtelAeps(
        @Header("SecretKey") String secretKey,
        @Header("SaltKey") String saltKey,
        @Body Airtelaepsbody body
    );

}
