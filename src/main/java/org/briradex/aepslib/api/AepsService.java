package org.briradex.aepslib.api;

import java.util.ArrayList;

import m.b;
import m.q.a;
import m.q.e_2;
import m.q.h_2;
import m.q.l_2;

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
 * Endpoint paths are relative to the base URL given to ApiClient.createService, so each path
 * string must match the server route exactly, including case and underscores.
 */
public interface AepsService {

    /**
     * The three ekyc OTP calls belong together: send, then validate or resend, each with its own
     * body type.
     */
    @l_2("gateway2ekycsendOTP")
    b<TxnIdResponse> ekycSendOtp(
            @a GetAepsEkycOtp otpBody
    );

    @l_2("gateway2ekycvalidateOTP")
    b<GenericResponse> ekycValidateOtp(
            @a GetAepsEkyInputBodyOtp otpBody
    );

    @l_2("gateway2ekycresendOTP")
    b<GetEkycResendInputOtpModel> ekycResendOtp(
            @a GetAepsEkyResendInputBodyOtp otpBody
    );

    /**
     * Takes no body, so the bank list does not depend on the caller.
     */
    @e_2("AEPSBankList")
    b<ArrayList<BankInfo>> getBankList();

    @l_2("getcpdetailsSDK")
    b<ArrayList<MerchantProfile>> getCpDetails(
            @a AepsAuthorizedClientBody merchantProfileBody
    );

    /**
     * The Airtel calls carry the secret and salt as named header values on every request, not in
     * the body.
     */
    @l_2("AirtelAepsBiometric")
    b<AuthTokenResponse> airtelBiometric(
            @h_2("SecretKey") String secretKey,
            @h_2("SaltKey") String saltKey,
            @a AirtelAepsBiometricBody body
    );

    /**
     * The access token header is passed in by the caller on each call; this interface keeps no
     * token state.
     */
    @l_2("AirtelAepsInitiateTransactionFinancial")
    b<CashWithdrawalResponse> initiateAirtelTransaction(
            @h_2("SecretKey") String secretKey,
            @h_2("SaltKey") String saltKey,
            @h_2("UdfParams") String udfParams,
            @h_2("accessToken") String accessToken,
            @a AirtelAepsInitiateTransactionBody body
    );


    @l_2("gateway2balanceenquiry")
    b<TxnStatusResponse> balanceEnquiry(
            @a AepsBalInquiryScanBody scanBody
    );

    /**
     * Takes the same body type as balanceEnquiry but hits a different route and returns a list.
     */
    @l_2("BalanceEnquirySDK")
    b<ArrayList<TransactionResponse2>> balanceEnquirySdk(
            @a AepsBalInquiryScanBody scanBody
    );

    @l_2("gateway2toptentxn")
    b<TxnHistoryResponse> topTenTxn(
            @a AepsIciciBalanceBody body
    );

    @l_2("gateway2aadharpay")
    b<TxnListResponse> aadharPay(
            @a AepsCashWithdrawScanBody scanBody
    );

    /**
     * Shares its body type with aadharPay and cashWithdrawal; only the route and response type
     * differ.
     */
    @l_2("CashWithdrawalSDK")
    b<ArrayList<TransactionDetailsResponse>> cashWithdrawalSdk(
            @a AepsCashWithdrawScanBody scanBody
    );

    @l_2("gateway2cashwithdrawal")
    b<TxnListResponse> cashWithdrawal(
            @a AepsCashWithdrawScanBody scanBody
    );

    @l_2("DeviceOTP")
    b<ArrayList<StatusResponse3>> deviceOtp(
            @a AepsOtpDeviceRegisterBody otpBody
    );

    @l_2("BCOTP")
    b<ArrayList<StatusResponse3>> bcOtp(
            @a AepsBcOtpBody bcOtpBody
    );

    @l_2("BCResendOTP")
    b<ArrayList<StatusResponse3>> bcResendOtp(
            @a AepsBcOtpBody bcOtpBody
    );

    /**
     * The deposit itself; generateCashDepositOtp and validateCashDepositOtp are separate routes
     * with their own bodies.
     */
    @l_2("gateway2cashdeposit_OTP")
    b<TxnStatusResponse> cashDeposit(
            @a CashDepositefinal cashDepositefinal
    );

    @l_2("gateway2GenerateOTP")
    b<FundTransferResponse> generateCashDepositOtp(
            @a CashDepostieInputBody input
    );

    @l_2("gateway2ValidateOTP")
    b<BeneficiaryResponse> validateCashDepositOtp(
            @a CashDepositeOtpBody body
    );

    @l_2("BCVerifyOTP")
    b<ArrayList<StatusResponse3>> bcVerifyOtp(
            @a AepsBcVerifyOtp bcVerifyOtpBody
    );

    @l_2("LatLong")
    b<ArrayList<ServiceStatusResponse>> latLong(
            @a AepsLatLongBody latLongBody
    );

    @l_2("CustRegistration")
    b<ArrayList<CustomerNameResponse>> custRegistration(
            @a AepsCustRegistrationBody customerRegBody
    );

    @l_2("CustResendOTP")
    b<ArrayList<StatusMessageResponse>> custResendOtp(
            @a AepsCustResendOtpBody body
    );

    @l_2("gateway2ekycBioMetric")
    b<BasicResponse> ekycBiometric(
            @a GetAepsEkybiometric getAepsEkybiometric
    );

    /**
     * The four insertkyc routes each take a matching numbered body and all return the same
     * StatusResponse list.
     */
    @l_2("insertkyc1")
    b<ArrayList<StatusResponse>> insertKyc1(
            @a InsertKyc1Body body
    );

    @l_2("insertkyc2")
    b<ArrayList<StatusResponse>> insertKyc2(
            @a InsertKyc2Body body
    );

    @l_2("insertkyc3")
    b<ArrayList<StatusResponse>> insertKyc3(
            @a InsertKyc3Body body
    );

    @l_2("insertkyc4")
    b<ArrayList<StatusResponse>> insertKyc4(
            @a InsertKyc4Body body
    );

    @l_2("onlyKycDoc")
    b<ArrayList<StatusResponse2>> kycDoc(
            @a AepsKycDocBody body
    );

    @l_2("CustomersDetailsbyMobile")
    b<ArrayList<CustomerResponse>> customerDetailsByMobile(
            @a AepsCustomersDetailsbyMobileBody body
    );

    @l_2("gateway2ministatement")
    b<MiniStatementResponse> miniStatement(
            @a AepsMiniStatementBody body
    );

    /**
     * The gateway3 routes use their own Kotak body types, separate from the gateway2 scan bodies.
     */
    @l_2("gateway3balanceenquiry")
    b<BalanceResponse> kotakBalanceEnquiry(
            @a KotakAepsBalInquiryScanBody scanBody
    );

    @l_2("gateway3cashwithdrawal")
    b<TransactionResponse> kotakCashWithdrawal(
            @a KotakAepsCashWithdrawScanBody scanBody
    );

    @l_2("GetRedeeReport")
    b<SettlementResponse> redeemReport(
            @a AepsRedeemReportBody body
    );

    /**
     * Both time-out routes take the same re-check body but parse different response shapes.
     */
    @l_2("gateway2TimeOutUpdate")
    b<BankMessageResponse> timeOutUpdate(
            @a AepsIciciReCheckTxnBody body
    );

    @l_2("gateway2TimeOutUpdate_CD")
    b<BankRrnResponse> timeOutUpdateCd(
            @a AepsIciciReCheckTxnBody body
    );

    @l_2("AirtelAepsOtp")
    b<VerificationTokenResponse> requestAirtelOtp(
            @h_2("SecretKey") String secretKey,
            @h_2("SaltKey") String saltKey,
            @a AirtelAepsOtpBody body
    );

    @l_2("AirtelAepsVerifyOtp")
    b<VerificationDescriptionResponse> verifyAirtelOtp(
            @h_2("SecretKey") String secretKey,
            @h_2("SaltKey") String saltKey,
            @a AirtelAepsVerifyOtpBody body
    );

    /**
     * Shares the Airtelaepsbody type with getAirtelAeps below.
     */
    @l_2("GetAirtelBConboardedDetails")
    b<AccessTokenResponse> getAirtelBcDetails(
        @h_2("SecretKey") String secretKey,
        @h_2("SaltKey") String saltKey,
        @a Airtelaepsbody  body
    );
    @l_2("AirtelAepsGetbanks")
    b<BankListResponse> getAirtelBanks(
        @h_2("SecretKey") String secretKey,
        @h_2("SaltKey") String saltKey,
        @a AirtelAepsGetbanksBody  body);

    /**
     * Same headers and body as initiateAirtelTransaction, but a different route and response type.
     */
    @l_2("AirtelAepsInitiateTransactionNFBE")
    b<AadhaarTransactionResponse> initiateAirtelNfbeTransaction(
            @h_2("SecretKey") String secretKey,
            @h_2("SaltKey") String saltKey,
            @h_2("UdfParams") String udfParams,
            @h_2("accessToken") String accessToken,
            @a AirtelAepsInitiateTransactionBody body
    );

    @l_2("NewDeviceReg")
    b<ArrayList<MessageStatusResponse>> newDeviceRegister(
            @a AepsChangeDeviceRegisterBody body
    );

    @l_2("AirtelAeps")
    b<Airtelaepsmodel> getAirtelAeps(
        @h_2("SecretKey") String secretKey,
        @h_2("SaltKey") String saltKey,
        @a Airtelaepsbody body
    );

}
