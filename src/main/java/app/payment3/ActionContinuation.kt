package app.payment3
