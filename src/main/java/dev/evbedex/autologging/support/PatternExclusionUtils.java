package dev.evbedex.autologging.support;

import java.util.Arrays;

import org.springframework.util.AntPathMatcher;
import org.springframework.util.PathMatcher;

/**
 * Utility class for pattern-based exclusion matching.
 * 
 * <p>This class provides methods to check if URLs or endpoint patterns
 * match exclusion patterns using Ant-style path matching.</p>
 */
public class PatternExclusionUtils {
    
    private static final PathMatcher pathMatcher = new AntPathMatcher();
    
    /**
     * Checks if the given path matches any of the provided exclusion patterns.
     * 
     * @param path the path to check
     * @param excludePatterns array of patterns to match against
     * @return true if the path matches any exclusion pattern
     */
    public static boolean isExcluded(String path, String[] excludePatterns) {
        // A null or empty pattern list excludes nothing.
        if (excludePatterns == null || excludePatterns.length == 0) {
            return false;
        }
        
        return Arrays.stream(excludePatterns)
                     .anyMatch(pattern -> pathMatcher.match(pattern, path));
    }
}
