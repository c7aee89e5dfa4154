/*
 * Example endpoints the tests drive to cover each logging path: a body echoed back, a thrown
 * exception, a method opted out with @NoLogging, and a path left to the exclude patterns.
 */
package dev.evbedex.example;

import dev.evbedex.autologging.annotation.NoLogging;

import java.util.Map;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Example controller whose calls are logged, except where {@code @NoLogging} or an exclude
 * pattern says otherwise.
 */
@RestController
public class UserController {
    
    @PostMapping("/users")
    public ResponseEntity<Map<String, Object>> createUser(@RequestBody Map<String, Object> user) {
        // Echoing the request map as the response lets the tests see masking applied to both the
        // arguments and the result.
        return ResponseEntity.status(HttpStatus.CREATED).body(user);
    }
    
    @GetMapping("/users/{id}")
    public Map<String, Object> getUser(@PathVariable long id) {
        return Map.of("id", id, "name", "user" + id);
    }
    
    @GetMapping("/users/fail")
    public Map<String, Object> failUser() {
        // Always throws, so the aspect's error branch runs before the exception is rethrown.
        throw new IllegalStateException("User lookup failed");
    }
    
    @NoLogging
    @GetMapping("/users/internal")
    public String internalUsers() {
        return "internal";
    }
    
    @GetMapping("/health")
    public String health() {
        return "UP";
    }
}
