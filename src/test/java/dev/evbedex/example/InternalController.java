package dev.evbedex.example;

import dev.evbedex.autologging.annotation.NoLogging;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Example controller that is not logged at all.
 */
@NoLogging
@RestController
public class InternalController {
    
    @GetMapping("/internal/status")
    public String status() {
        return "OK";
    }
}
