/*
 * Contract for items that give a type, identifier, body and path as strings.
 */
package com.calnetor.irejuvenation.cloud.network;

public interface CloudSynchronizable {
    String type();

    String cloudIdentifier();

    String contentBody();

    String path();
}
