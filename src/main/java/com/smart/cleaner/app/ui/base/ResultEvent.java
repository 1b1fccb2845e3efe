/*
 * An empty class that declares no fields or methods of its own.
 */
package com.smart.cleaner.app.ui.base;

public class ResultEvent {
}
