package com.ex.plus_hipasscard.hipassRefund.model;

/**
 * 실시간 차량 조회 결과: 차량번호와 상태 코드 ("Y" 조회 불가)
 */
public class CarStatus {
    public String carNo;
    public String code;

    public CarStatus(String carNo, String code) {
        this.carNo = carNo;
        this.code = code;
    }
}
