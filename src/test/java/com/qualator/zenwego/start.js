// The start's example: registers, prints each answer, and unregisters once a message arrives.
c2dm.registerC2dm('zenwego@example.com', {
	success: function(e) {
		print('registered: ' + e.registrationId);
		print('c2dm.registrationId: ' + c2dm.registrationId);
	},
	error: function(e) {
		print('error: ' + e.error);
	},
	callback: function(e) {
		print('message: ' + JSON.stringify(e));
		c2dm.unregister();
	}
});
print('c2dm.registrationId before the answer: ' + c2dm.registrationId);
