/*
 * Unit tests for the support helpers: masking of keys in nested maps and lists, exclusion with no
 * patterns, and the fallback text for arguments that cannot be serialized.
 */
package dev.evbedex.autologging.support;

import static org.assertj.core.api.Assertions.assertThat;

import dev.evbedex.autologging.configuration.AutoLoggingProperties;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class LoggingSupportTest {
    
    private final AutoLoggingProperties properties = new AutoLoggingProperties();
    
    @Test
    void masksNestedFieldsByCaseInsensitiveSubstring() {
        // The default sensitive fields are password, token and secret. Ignoring case, AccessToken
        // contains token and PASSWORDS contains password, so their whole values, even a list,
        // become the mask. The name key stays, and the string password inside the list is a value
        // rather than a key, so it is kept.
        Object masked = MaskingUtils.maskSensitiveData(Map.of(
                "user", Map.of("name", "alice", "AccessToken", "t1"),
                "items", List.of(Map.of("PASSWORDS", List.of("p1")), "password")), properties);
        assertThat(masked).isEqualTo(Map.of(
                "user", Map.of("name", "alice", "AccessToken", "***MASKED***"),
                "items", List.of(Map.of("PASSWORDS", "***MASKED***"), "password")));
    }
    
    @Test
    void nullOrEmptyPatternsExcludeNothing() {
        assertThat(PatternExclusionUtils.isExcluded("/health", null)).isFalse();
        assertThat(PatternExclusionUtils.isExcluded("/health", new String[0])).isFalse();
    }
    
    @Test
    void unserializableArgumentsAreStillLogged() {
        assertThat(LoggingMessageBuilder.buildRequestMessage(
                "C", "m", "/x", new Object[] {new Object()}, properties))
                .isEqualTo("Request => Controller: C, Method: m, Endpoint: /x, Arguments: [Unable to serialize]");
    }
}
