package com.valvitor.mmbs.shared.service.contract;

/**
 * 运费相关的服务
 */
public interface IFreightService {
}
