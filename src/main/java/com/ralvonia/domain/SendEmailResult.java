package com.ralvonia.domain;

/**
 * Reply to sending an invoice by e-mail; callers only wait for it.
 */
public class SendEmailResult {
}
