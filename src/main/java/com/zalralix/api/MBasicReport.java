package com.zalralix.api;

/**
 * The base interface for reports.
 */
public interface MBasicReport {
}
