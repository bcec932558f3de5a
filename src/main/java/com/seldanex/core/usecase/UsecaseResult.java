/*
 * Marker type that bounds the R parameter of BaseUsecase and Usecase.
 */
package com.seldanex.core.usecase;

public interface UsecaseResult {
}
