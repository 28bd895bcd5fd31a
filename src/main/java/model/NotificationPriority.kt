/*
 * Payload priority: "high" messages give HIGH and "normal" ones give DEFAULT.
 */
package model

enum class NotificationPriority { DEFAULT, HIGH }
