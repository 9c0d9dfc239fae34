#!/usr/bin/env bash
# Starts Debian's rabbitmq-server on this machine (mq.example points here, see stubs/hosts) and
# adds the user, password and rights that utils/RabbitMQUtils2 logs in with.
set -u
if ! rabbitmqctl -q status >/dev/null 2>&1; then
  (rabbitmq-server >/tmp/rabbitmq.log 2>&1 &)
  for i in $(seq 1 60); do rabbitmqctl -q status >/dev/null 2>&1 && break; sleep 1; done
fi
rabbitmqctl -q add_user admin YOUR_PASSWORD >/dev/null 2>&1 || true
rabbitmqctl -q set_permissions -p / admin '.*' '.*' '.*' >/dev/null
