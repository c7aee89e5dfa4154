/*
 * Logs one line when an HTTP request enters the servlet chain and one when it leaves, with method,
 * URI, status and elapsed milliseconds. The exclude patterns from the shared properties decide,
 * through shouldNotFilter, which requests skip both lines. The logging aspect applies the same
 * test to controller calls.
 */
package dev.evbedex.autologging.filter;

import dev.evbedex.autologging.configuration.AutoLoggingProperties;
import dev.evbedex.autologging.support.PatternExclusionUtils;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Servlet filter that logs each HTTP request and its response status.
 * 
 * <p>Requests whose URI matches an exclude pattern are not logged. Bodies are left to the
 * logging aspect.</p>
 */
public class RequestResponseLoggingFilter extends OncePerRequestFilter {
    
    private static final Logger log = LoggerFactory.getLogger(RequestResponseLoggingFilter.class);
    
    private final AutoLoggingProperties properties;
    
    /**
     * @param properties the logging configuration properties
     */
    public RequestResponseLoggingFilter(AutoLoggingProperties properties) {
        this.properties = properties;
    }
    
    /**
     * Returning true makes OncePerRequestFilter bypass doFilterInternal, so an excluded URI goes
     * down the chain with no log lines at all.
     */
    @Override
    protected boolean shouldNotFilter(HttpServletRequest request) {
        return PatternExclusionUtils.isExcluded(request.getRequestURI(), properties.getExcludePatterns());
    }
    
    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response,
                                    FilterChain filterChain) throws ServletException, IOException {
        String method = request.getMethod();
        String uri = request.getRequestURI();
        log.info(String.format("HTTP Request => Method: %s, URI: %s", method, uri));
        
        long start = System.currentTimeMillis();
        // The status is read only after the rest of the chain has run, so it reflects what the
        // handler set. If the chain throws, the exception leaves here and no response line is
        // written.
        filterChain.doFilter(request, response);
        log.info(String.format("HTTP Response => Method: %s, URI: %s, Status: %d, ExecutionTime: %dms",
                method, uri, response.getStatus(), System.currentTimeMillis() - start));
    }
}
