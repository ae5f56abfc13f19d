<%@ page contentType="text/html" %>
<html><body>
<%= "Hello from " + request.getContextPath() %>
</body></html>
